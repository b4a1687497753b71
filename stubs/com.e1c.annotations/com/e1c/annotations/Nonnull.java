// Stand-in for the platform's @Nonnull marker.
package com.e1c.annotations;

public @interface Nonnull {
}
