// Stand-in for the platform's ILockManager, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.lock.espi;

public interface ILockManager {
}
