// Stand-in for the platform's IFtsService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.functionality.fts.espi;

public interface IFtsService {
}
