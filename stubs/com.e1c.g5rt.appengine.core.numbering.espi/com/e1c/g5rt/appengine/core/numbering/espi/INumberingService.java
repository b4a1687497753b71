// Stand-in for the platform's INumberingService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.numbering.espi;

public interface INumberingService {
}
