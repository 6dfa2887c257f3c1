/*
 * Declaration container that also exposes the plain Java Class it stands for.
 */
package reflect.compat;

import kotlin.reflect.KDeclarationContainer;

public interface JavaClassContainer extends KDeclarationContainer {
    Class<?> getJClass();
}
