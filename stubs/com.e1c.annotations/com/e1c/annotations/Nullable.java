// Stand-in for the platform's @Nullable marker.
package com.e1c.annotations;

public @interface Nullable {
}
