// Stand-in for the platform's IBinaryService, handed on to the application runtime only.
package com.e1c.g5.runtime.core.binary.espi;

public interface IBinaryService {
}
