/*
 * Lets an object hand out its ButtonLook through one getter.
 */
package com.dalvefen.java.swing.look;

public interface ButtonLookWrapper {
	ButtonLook getButtonLook();
}
