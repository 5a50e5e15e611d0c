/*
 * Creates components from a dependency container, with kind choosing what is made. Kind 0 builds a
 * HeartbeatController from the container's Context, the app's persistence key as sender id, the
 * set of SharedCallbacks components as tags, a LibraryVersionSet provider and the executor found
 * under the stored qualifier. Other kinds pass the qualifier and container to
 * FirebaseMessagingRegistrar.
 */
package app.messaging;

import components.ComponentFactory;
import components.Qualified;

import mediacodec.CodecConfiguration;

import core.AppInstance;

import libraryversion.LibraryVersionSet;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ComponentFactory {

    public final int kind;
    public final Qualified factory;

    public ServiceFactory(Qualified factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object create(CodecConfiguration container) {
        switch (kind) {
            case 0: {
                Context context = (Context) container.get(Context.class);
                return new HeartbeatController(context, ((AppInstance) container.get(AppInstance.class)).getPersistenceKey(), container.setOf(Qualified.of(SharedCallbacks.class)), container.getProvider(LibraryVersionSet.class), (Executor) container.getQualified(factory));
            }
            default:
                return FirebaseMessagingRegistrar.a(factory, container);
        }
    }
}
