/*
 * Stand-in for the unserved Baidu face liveness SDK (com.baidu.idl.face.platform): the actions a
 * liveness check can ask for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
