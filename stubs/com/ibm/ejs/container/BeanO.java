package com.ibm.ejs.container;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container): the container's record of one
 * bean instance. The generated home beans only declare it and hand null to createFailure.
 */
public class BeanO {
}
