/*
 * Registers the MAC key managers, key type managers and key templates with the shared registries
 * when the class is initialised. The non-legacy managers, the four TEMPLATE_A to TEMPLATE_D
 * templates and TEMPLATE_G are registered in every mode; when FipsMode is enabled registration
 * stops there, otherwise a second MacKeyTypeManager, the legacy templates and TEMPLATE_F follow.
 */
package mac;

import proto.KeyProtoFields;

import format.StringFormatter;

import common.FipsMode;
import crypto.MacPrimitive;
import internal.KeyTemplate;
import internal.KeyTemplateFlags;
import internal.KeyTemplateRegistry;
import keytype.KeyTypeEntry;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

/**
 * MAC のキータイプを登録する。
 */
public abstract class MacRegistry {

    /**
     * MAC のキータイプを登録する。
     */
    public static void registerMacs() throws GeneralSecurityException {
        crypto.PrimitiveRegistry.registerKeyManager(MacKeyManager.INSTANCE);
        crypto.PrimitiveRegistry.registerKeyManager(ProtoKeyManager.INSTANCE);
        crypto.PrimitiveRegistry.registerKeyTypeManager(
                new MacKeyTypeManager(), true);

        KeyTemplate firstTemplate = KeyTemplates.TEMPLATE_A;
        KeyTemplateRegistry registry = KeyTemplateRegistry.INSTANCE;
        registry.registerFirst(KeyTemplates.TEMPLATE_A);
        registry.registerSecond(KeyTemplates.TEMPLATE_B);
        registry.registerThird(KeyTemplates.TEMPLATE_C);
        registry.registerFourth(KeyTemplates.TEMPLATE_D);
        KeyTemplateFlags.INSTANCE.register(MacKeyTypeManager.TEMPLATE_G);

        // In FIPS mode only the registrations above exist; the second manager and the legacy
        // templates below are skipped.
        if (FipsMode.isEnabled()) {
            return;
        }

        KeyTypeEntry[] entries = {new KeyTypeEntry(10, MacPrimitive.class)};
        crypto.PrimitiveRegistry.registerKeyTypeManager(
                new MacKeyTypeManager(
                        proto.MacTorreVo.class,
                        entries),
                true);
        // Legacy templates go through the same four register methods as the non-legacy ones, in
        // the same order.
        registry.registerFirst(LegacyKeyTemplates.TEMPLATE_A);
        registry.registerSecond(LegacyKeyTemplates.TEMPLATE_B);
        registry.registerThird(LegacyKeyTemplates.TEMPLATE_C);
        registry.registerFourth(LegacyKeyTemplates.TEMPLATE_D);
        KeyTemplateFlags.INSTANCE.register(MacKeyTypeManager.TEMPLATE_F);
    }

    static {
        KeyTypeEntry[] entries = {new KeyTypeEntry(11, MacPrimitive.class)};
        HashMap map = new HashMap<>();
        KeyTypeEntry entry = entries[0];
        Class primitiveClass = entry.primitiveClass;
        // Rejects a primitive class that already has an entry in the map.
        if (map.containsKey(primitiveClass)) {
            throw new IllegalArgumentException(StringFormatter.appendName(primitiveClass,
                    new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
        map.put(primitiveClass, entry);
        Class firstPrimitiveClass = entries[0].primitiveClass;
        Collections.unmodifiableMap(map);
        int configNameFieldNumber = KeyProtoFields.CONFIG_NAME_FIELD_NUMBER;
        // Loading this class performs the registration; a GeneralSecurityException becomes
        // ExceptionInInitializerError, so the class fails to initialise and later uses of it get
        // NoClassDefFoundError.
        try {
            registerMacs();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
