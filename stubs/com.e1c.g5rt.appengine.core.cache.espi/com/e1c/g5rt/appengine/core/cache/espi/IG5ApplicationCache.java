// Stand-in for the platform's IG5ApplicationCache, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.cache.espi;

public interface IG5ApplicationCache {
}
