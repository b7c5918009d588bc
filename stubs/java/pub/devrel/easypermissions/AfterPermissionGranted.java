// Stand-in for easypermissions' @AfterPermissionGranted (pub.devrel:easypermissions 3.0.0 is served
// but built on AndroidX, which does not fit the support library): a marker on the method that asks
// for the permissions of the request code.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
