/*
 * States of a focus animation; PENDING marks one deferred until the view is laid out.
 */
package com.zalneren.controller.lemigameassistance.focus.anim;

public enum AnimStatus {
    NONE, PENDING, RUNNING
}
