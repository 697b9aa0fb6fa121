package com.ibm.ejs.container;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container): what a generated home bean
 * throws when create fails with anything but a CreateException or RemoteException.
 */
public class CreateFailureException extends java.rmi.RemoteException {
    public CreateFailureException(Throwable cause) {
        super("create failed: " + cause, cause);
    }
}
