/*
 * Holds one permission name string as a compile-time constant.
 */
package com.Almefen.Notes;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.spanish.voicenotes.speech.recognition.permission.C2D_MESSAGE";
    }
}
