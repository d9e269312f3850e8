/*
 * Keeps one stack of views per type index, from 0 to size minus 1. Recycle pushes onto the stack
 * for its type, and a type outside that range throws ArrayIndexOutOfBoundsException.
 */
package com.renritor.android.fragment;

import android.view.View;

import java.util.Stack;

class RecycledViewPool
{
    Stack[] pools;
    int size;
    public RecycledViewPool(int size){
        this.size = size;
        // The stacks are raw types, so any object pushed is stored and callers cast what they take
        // out.
        pools = new Stack[this.size];
        for (int i=0;i<this.size;i++){
            pools[i] = new Stack();
        }
    }
    public void recycle(int type,View view){
        pools[type].push(view);
    }

    // Recycled views are discarded; callers always inflate a new view.
    public View obtain(int type){
        if(!pools[type].isEmpty()){
            pools[type].pop();
        }
        return null;
    };
}
