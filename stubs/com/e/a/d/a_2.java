// Stand-in for the TV pay SDK (a billing service, not served): its checked exception.
package com.e.a.d;

public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
