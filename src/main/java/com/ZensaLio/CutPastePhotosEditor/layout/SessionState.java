/*
 * Keeps one shared instance, created when the class loads, with a dirty flag callers can set and
 * an enabled flag they can read.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

public class SessionState {
    private boolean dirty;
    private static final SessionState instance = new SessionState();
    private boolean enabled;
    private SessionState(){}

    public static SessionState getInstance(){
        return instance;
    }

    public void setDirty(boolean dirty){
        this.dirty = dirty;
    }

     public boolean getEnabled(){
        return this.enabled;
     }
}
