// Stand-in for the platform's IPaasService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.paas.espi;

public interface IPaasService {
}
