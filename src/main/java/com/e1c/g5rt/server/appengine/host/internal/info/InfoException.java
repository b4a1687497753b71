package com.e1c.g5rt.server.appengine.host.internal.info;

public class InfoException extends RuntimeException {

   /**
    * Creates an instance of {@code InfoException} with the specified detail message.
    *
    * @param message
    *            the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
    */
   public InfoException(String message) {
      super(message);
   }

   /**
    * Creates an instance of {@code InfoException} with the specified detail message and cause.
    *
    * @param message
    *            the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
    *
    * @param cause
    *            the cause. A <tt>null</tt> value is permitted, and indicates that the cause is nonexistent or
    *            unknown.
    */
   public InfoException(String message, Throwable cause) {
      super(message, cause);
   }
}
