/*
 * Acceptor that takes a LayoutNode, invalidates its layout, and only then applies the three stored
 * integers to that node's layout state.
 */
package app.events;

import app.util.Acceptor;

public final  class StateUpdater implements Acceptor{


    public final int valueA;
    public final int valueB;
    public final int valueC;

    public StateUpdater(int valueA,int valueB,int valueC){
        this.valueA=valueA;
        this.valueB=valueB;
        this.valueC=valueC;
    }

    @Override
    public final void accept(Object input){
        var node = (LayoutNode) input;
        node.invalidateLayout();
        node.layoutState.applyLayout(valueA,valueB,valueC);
    }
}
