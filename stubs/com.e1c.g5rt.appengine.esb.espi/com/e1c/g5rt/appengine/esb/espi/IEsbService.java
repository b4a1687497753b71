// Stand-in for the platform's IEsbService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.esb.espi;

public interface IEsbService {
}
