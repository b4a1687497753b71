// Stand-in for the platform's IRtMetadataServices, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

public interface IRtMetadataServices {
}
