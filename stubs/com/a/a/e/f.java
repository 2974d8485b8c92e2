// Stand-in for MIDP's javax.microedition.lcdui.Displayable (port layer).
package com.a.a.e;

public abstract class f {
}
