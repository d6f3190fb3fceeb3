/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.raven.toast.Notifications, written
 * from its callers in this project: only the kinds and places of notice they use.
 */
package br.com.ctisistemas.core.raven.toast;

public class Notifications {

    public enum Type {
        ERROR
    }

    public enum Location {
        TOP_RIGHT
    }
}
