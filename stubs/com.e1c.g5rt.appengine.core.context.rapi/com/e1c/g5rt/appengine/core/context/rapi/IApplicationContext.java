// Stand-in for the platform's runtime context of one application.
package com.e1c.g5rt.appengine.core.context.rapi;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

public interface IApplicationContext {

  G5ApplicationId getApplicationId();
}
