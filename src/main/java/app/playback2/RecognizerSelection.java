/*
 * Pairs a speech recognizer, which may be null, with whether it runs on the device, and compares
 * as a value over both fields.
 */
package app.playback2;

import android.speech.SpeechRecognizer;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizerSelection {

    public final SpeechRecognizer recognizer;

    public final boolean onDevice;

    public RecognizerSelection(SpeechRecognizer speechRecognizer, boolean onDevice) {
        this.recognizer = speechRecognizer;
        this.onDevice = onDevice;
    }

    public int hashCode() {
        SpeechRecognizer speechRecognizer = this.recognizer;
        // The recognizer's hash, or 0 when it is null, is multiplied by 31 and the flag's hash is
        // added. This matches equals, which compares the recognizer null-safely and then the flag.
        return Boolean.hashCode(this.onDevice) + (speechRecognizer == null ? 0 : speechRecognizer.hashCode()) * 31;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizerSelection)) {
            return false;
        }
        RecognizerSelection recognizerSelection = (RecognizerSelection) obj;
        return Intrinsics.areEqual(this.recognizer, recognizerSelection.recognizer) && this.onDevice == recognizerSelection.onDevice;
    }

    public String toString() {
        return "RecognizerSelection(recognizer=" + this.recognizer + ", onDevice=" + this.onDevice + ")";
    }
}
