/*
 * Builds default values by switching on the integer id fixed at construction. Ids 0 to 28 each
 * have a case, and any other id, negative ones included, falls to the default case that sets up
 * disk cache settings. Results include shared static values, fresh objects per call, SQLite
 * methods found by reflection, and state holders; cases 6 and 21 throw instead of returning. The
 * instance holds no state besides its id, so one object can be invoked repeatedly. Defaults passes
 * id 0 for its loader local.
 */
package app.selection;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;

import app.devicecontrol.ui.MultiActionReceiver;
import app.util.ComposeUtils;
import app.animation.FlowHandler;
import app.animation.MutableFloat;
import app.core.Lazy;
import app.core.Unit;
import app.exceptions.UnexpectedStateException;
import app.functions.ComposableSlot;
import app.random.DefaultRandom;
import app.random.Randoms;
import app.errors.LocalErrors;
import app.theme.ThemeConfig;
import app.theme.TextStyleSet;
import app.theme.ThemeDimension;
import app.theme.ThemeDefault;
import app.theme.ColorPalette;
import app.theme.TrueDefaultLocal;
import app.theme.TrueDefaultUiLocal;
import app.theme.FalseDefaultLocal;
import app.theme.ThemeConstant;
import app.theme.ThemeHolder;
import app.tokens.PaletteTokens;
import app.tokens.TokenDefaults;
import app.tokens.TextStyleTokens;
import app.text.TextStyleSpec;
import app.motion.AnimatedValueHolder;
import app.composition.CompositionLocal;
import app.composition.StaticLocal;
import app.composition.ComposeErrors;
import app.composition.ComposerKt;
import app.dispatching.Dispatchers;
import app.scheduling.SharedScheduler;
import app.scheduling.BackgroundScheduler;
import app.sqlite.SQLiteReflection;
import app.ui.UiLocal;
import app.layout.IntCompare;
import app.imaging.ImageLocals;
import app.imaging.ImageDefaults;
import app.imaging.ImageProviders;
import app.visual.VisualLocals;
import app.visual.VisualDefaults;
import app.files.FileSystem;
import app.files.SystemFileSystem;
import app.files.BufferedSource2;
import app.diskcache.DiskCacheSettings;

public final class ProviderFactory implements ComposableSlot {
    /**
     * Selects the branch taken by invoke and stays fixed for the life of the object.
     */
    public final int factoryId;

    public ProviderFactory(int i) {
        this.factoryId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.factoryId) {
            case 0:
                SharedScheduler shared = Dispatchers.shared;
                // Returns the shared background scheduler instance, the same object on every call.
                return BackgroundScheduler.instance;
            case 1:
                StaticLocal spacingLocal = SpacingProvider.local;
                // This id always yields null.
                return null;
            case 2:
                return SelectionDefaults.value;
            case 3:
                try {
                    // Looks up the hidden getThreadSession method of SQLiteDatabase and makes it
                    // accessible; any Throwable, such as a missing method or a refused access
                    // change, makes the case yield null instead of failing.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable ignored) {
                    return null;
                }
            case 4:
                try {
                    // Reads the session method through the shared lazy holder in SQLiteReflection,
                    // then searches its return type for beginTransaction taking an int, a
                    // transaction listener, an int and a cancellation signal. A null method, a
                    // null return type or any Throwable gives null.
                    Method method = (Method) ((Lazy) SQLiteReflection.sessionMethod).getValue();
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        return returnType != null ? returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class}) : null;
                    }
                    return null;
                } catch (Throwable ignored) {
                    return null;
                }
            case 5:
                int defaultKind = MultiActionReceiver.DEFAULT_KIND;
                return Unit.INSTANCE;
            case 6:
                // Reports the named local as not provided; this case never returns a value.
                LocalErrors.notPresent("LocalSeslSoundEffect");
                throw null;
            case 7:
                DefaultRandom defaultRandom = Randoms.DEFAULT;
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives a boxed value
                // from 65536 up to 2147483647, which is Integer.MAX_VALUE. The result never goes
                // below 65536 and the sum cannot overflow.
                return Integer.valueOf(Randoms.DEFAULT.asJavaRandom().nextInt(2147418112) + 65536);
            case 8:
                float dimension = ThemeDimension.value;
                return ThemeDefault.value;
            // Builds a new ColorPalette from the token values on each call, so callers never share
            // one palette instance.
            case 9:
                long onPrimary = PaletteTokens.onPrimary;
                long onPrimaryContainer = PaletteTokens.onPrimaryContainer;
                long inversePrimary = PaletteTokens.inversePrimary;
                long onSecondary = PaletteTokens.onSecondary;
                long onSecondaryContainer = PaletteTokens.onSecondaryContainer;
                long onTertiary = PaletteTokens.onTertiary;
                long onTertiaryContainer = PaletteTokens.onTertiaryContainer;
                long onBackground = PaletteTokens.onBackground;
                long onSurface = PaletteTokens.onSurface;
                long onSurfaceVariant = PaletteTokens.onSurfaceVariant;
                long inverseSurface = PaletteTokens.inverseSurface;
                long inverseOnSurface = PaletteTokens.inverseOnSurface;
                long onError = PaletteTokens.onError;
                long errorContainer = PaletteTokens.errorContainer;
                long onErrorContainer = PaletteTokens.onErrorContainer;
                // The primary color is passed a second time as the tint color
                return new ColorPalette(PaletteTokens.primary, onPrimary, PaletteTokens.primaryContainer, onPrimaryContainer, inversePrimary, PaletteTokens.secondary, onSecondary, PaletteTokens.secondaryContainer, onSecondaryContainer, PaletteTokens.tertiary, onTertiary, PaletteTokens.tertiaryContainer, onTertiaryContainer, PaletteTokens.background, onBackground, PaletteTokens.surface, onSurface, PaletteTokens.surfaceVariant, onSurfaceVariant, PaletteTokens.primary, inverseSurface, inverseOnSurface, PaletteTokens.error, onError, errorContainer, onErrorContainer, PaletteTokens.outline, PaletteTokens.outlineVariant, PaletteTokens.scrim, PaletteTokens.surfaceBright, PaletteTokens.surfaceDim, PaletteTokens.surfaceContainer, PaletteTokens.surfaceContainerHigh, PaletteTokens.surfaceContainerHighest, PaletteTokens.surfaceContainerLow, PaletteTokens.surfaceContainerLowest, PaletteTokens.primaryFixed, PaletteTokens.primaryFixedDim, PaletteTokens.onPrimaryFixed, PaletteTokens.onPrimaryFixedVariant, PaletteTokens.secondaryFixed, PaletteTokens.secondaryFixedDim, PaletteTokens.onSecondaryFixed, PaletteTokens.onSecondaryFixedVariant, PaletteTokens.tertiaryFixed, PaletteTokens.tertiaryFixedDim, PaletteTokens.onTertiaryFixed, PaletteTokens.onTertiaryFixedVariant);
            case 10:
                CompositionLocal trueLocal = TrueDefaultLocal.local;
                return Boolean.TRUE;
            case 11:
                UiLocal uiLocal = TrueDefaultUiLocal.local;
                return Boolean.TRUE;
            case 12:
                // Cases 12 and 17 both build a new IntCompare, with 48 and 0 respectively.
                return new IntCompare(48);
            case 13:
                CompositionLocal falseLocal = FalseDefaultLocal.local;
                return Boolean.FALSE;
            case 14:
                return ThemeConstant.value;
            case 15:
                // Cases 15 and 16 each return a newly built object on every call.
                return new ThemeHolder();
            case 16:
                return new ThemeConfig();
            case 17:
                return new IntCompare(0);
            case 18:
                return TokenDefaults.value;
            case 19:
                // Each call builds a new TextStyleSet from the fifteen token styles.
                TextStyleSpec displayLarge = TextStyleTokens.displayLarge;
                TextStyleSpec displayMedium = TextStyleTokens.displayMedium;
                TextStyleSpec displaySmall = TextStyleTokens.displaySmall;
                TextStyleSpec headlineLarge = TextStyleTokens.headlineLarge;
                TextStyleSpec headlineMedium = TextStyleTokens.headlineMedium;
                TextStyleSpec headlineSmall = TextStyleTokens.headlineSmall;
                TextStyleSpec titleLarge = TextStyleTokens.titleLarge;
                TextStyleSpec titleMedium = TextStyleTokens.titleMedium;
                TextStyleSpec titleSmall = TextStyleTokens.titleSmall;
                TextStyleSpec bodyLarge = TextStyleTokens.bodyLarge;
                TextStyleSpec bodyMedium = TextStyleTokens.bodyMedium;
                TextStyleSpec bodySmall = TextStyleTokens.bodySmall;
                TextStyleSpec labelLarge = TextStyleTokens.labelLarge;
                TextStyleSpec labelMedium = TextStyleTokens.labelMedium;
                TextStyleSpec labelSmall = TextStyleTokens.labelSmall;
                // The same fifteen styles fill both halves of the set
                return new TextStyleSet(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall, displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
            case 20:
                // Wraps a fresh FlowHandler that starts at 0f with the float converter, so each
                // call gets its own animated value.
                return new AnimatedValueHolder(new FlowHandler(Float.valueOf(0.0f), MutableFloat.floatConverter, null, 12));
            case 21:
                // Reports the error and then throws, so this id must never be invoked for a value.
                ComposeErrors.report("Unexpected call to default provider");
                throw new UnexpectedStateException(0);
            case 22:
                // Cases 22 to 25 return state seeded with int 0, false, long 0L and a fixed string
                // respectively.
                return ComposerKt.stateOf(0);
            case 23:
                return ComposerKt.stateOf(Boolean.FALSE);
            case 24:
                return ComposerKt.stateOf(0L);
            case 25:
                return ComposerKt.stateOf("PROD");
            case 26:
                CompositionLocal imageLocal = ImageLocals.local;
                return ImageDefaults.value;
            case 27:
                return ImageProviders.value;
            case 28:
                CompositionLocal visualLocal = VisualLocals.local;
                return VisualDefaults.value;
            default:
                // The cache directory is resolved under the file system's base directory. The size
                // starts at 10485760 bytes (10 MB), so a failure to create the directory or to
                // read StatFs still leaves the minimum size.
                SystemFileSystem fileSystem = FileSystem.system;
                SharedScheduler sharedScheduler = Dispatchers.shared;
                BackgroundScheduler dispatcher = BackgroundScheduler.instance;
                BufferedSource2 cacheDirectory = FileSystem.baseDirectory.resolve("coil3_disk_cache");
                long maxSize = 10485760;
                // The result of mkdir is ignored, so a directory that already exists is fine;
                // StatFs then reports the volume holding it. A 64 GB volume gives 2% ≈ 1.28 GB,
                // which is clamped down to 262144000. A 300 MB volume gives 6 MB, which is raised
                // to 10485760. Only Exception is caught, so an Error thrown here still propagates.
                try {
                    File directory = cacheDirectory.toFile();
                    directory.mkdir();
                    StatFs statFs = new StatFs(directory.getAbsolutePath());
                    // 2% of the volume, kept between 10 MB and 250 MB
                    maxSize = ComposeUtils.clamp((long) (0.02d * (statFs.getBlockCountLong() * statFs.getBlockSizeLong())), 10485760L, 262144000L);
                } catch (Exception ignored) {
                }
                // The settings use the system file system and the shared background scheduler
                // whether or not the size was measured.
                return new DiskCacheSettings(maxSize, fileSystem, cacheDirectory, dispatcher);
        }
    }
}
