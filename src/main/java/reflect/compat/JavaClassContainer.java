package reflect.compat;

import reflection.KDeclarationContainer;

/**
 * Declaration container that can hand back its underlying Java class.
 */
public interface JavaClassContainer extends KDeclarationContainer {
    Class<?> getJClass();
}
