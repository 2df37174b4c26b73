/*
 * Static helpers that read device and system state. They cover region and locale codes (through
 * reflection on android.os.SystemProperties), screen and fold type, the SIM operator prefix,
 * package presence and enablement, notification channels and visibility, and power-save and
 * data-saver modes. Several helpers catch lookup failures, log them through Logger2 and return
 * null, false or -1 instead of throwing. isChannelDisabled instead throws ChannelException for an
 * unknown channel. isCountrySupported builds on isForceActivationMode and isChinaRegion, and
 * isChinaRegion reads its code through getCountryIsoCode and getSystemProperty.
 */
package app.deviceinfo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import logging.Logger2;

import app.error.ChannelException;

import app.shared.ui.CommonHelper;

import app.ui.visibility.ViewVisibilityUtils;

import com.samsung.android.feature.SemFloatingFeature;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public abstract class DeviceUtils {
   public static final int DEFAULT_VALUE = 0;
   /**
    * isForceActivationMode compares the floating-feature activation string with this value; only
    * an exact, case-sensitive match turns force activation on.
    */
   private static final String SPP_ALLOW_ACTIVATION_MODE = "force_activation_mode";
   /**
    * isSppPackage compares the calling app's own package name with this value.
    */
   private static final String SPP_PACKAGE_NAME = "com.sec.spp.push";

   /**
    * Returns the trimmed ro.csc.countryiso_code property. A null or empty value is returned as it
    * is. If reflection throws, the error is logged and null is returned.
    */
   public static String getCountryIsoCode() {
      String countryCode;
      try {
         countryCode = getSystemProperty("ro.csc.countryiso_code");
         if(!TextUtils.isEmpty(countryCode)) {
            countryCode = countryCode.trim();
         }
      } catch (Exception e) {
         Logger2.error("a", "get country iso code fail. " + e);
         countryCode = null;
      }

      return countryCode;
   }

   /**
    * Joins the default locale's trimmed language and country with an underscore. For example,
    * English in the US gives en_US, and a locale with no country gives a trailing underscore such
    * as fr_.
    */
   public static String getLocaleCode() {
      Locale locale = Locale.getDefault();
      StringBuilder builder = new StringBuilder();
      builder = builder.append(locale.getLanguage().trim());
      builder = builder.append("_");
      return builder.append(locale.getCountry().trim()).toString();
   }

   /**
    * Returns null for an empty package name or any failure from the lookup; otherwise returns the
    * metaData of the ApplicationInfo, which may itself be null.
    */
   public static Bundle getPackageMetadata(Context context, String packageName) {
      Bundle metadata;
      if(TextUtils.isEmpty(packageName)) {
         Logger2.error("a", "fail to get metadata. package is null");
         metadata = null;
      } else {
         try {
            metadata = CommonHelper.getApplicationInfoCompat(128, context, packageName).metaData;
         } catch (Exception e) {
            StringBuilder message = new StringBuilder("fail to get metadata. ");
            Logger2.error("a", message.append(e.toString()).toString());
            metadata = null;
         }
      }

      return metadata;
   }

   /**
    * Returns type2 for fold devices or when the smallest screen width is at least 600dp, otherwise
    * type1. For example, 411dp gives type1 and 800dp gives type2.
    */
   public static String getScreenType(Context context) {
      String type = "type1";
      if(isFoldDevice()) {
         Logger2.debug("a", "isFoldDevice : true, contents type : " + "type2");
         type = "type2";
      } else if(context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
         type = "type2";
      }

      return type;
   }

   /**
    * Returns the first three characters of the SIM operator code only when the SIM state equals
    * simStateReady (5) and the code is longer than three characters. For example, 12345 yields
    * 123. A three-character code, a missing TelephonyManager or any other SIM state yields null.
    */
   public static String getSimOperatorPrefix(Context context) {
      int simStateReady = 5;
      byte start = 0;
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      boolean simReady;
      if(telephonyManager != null && telephonyManager.getSimState() == simStateReady) {
         simReady = true;
      } else {
         simReady = false;
      }

      String prefix;
      if(simReady) {
         String simOperator = telephonyManager.getSimOperator();
         if(!TextUtils.isEmpty(simOperator) && simOperator.length() > 3) {
            prefix = simOperator.substring(start, 3);
         } else {
            prefix = null;
         }
      } else {
         prefix = null;
      }

      return prefix;
   }

   /**
    * Calls the static get(String) of android.os.SystemProperties through reflection. The class
    * object passed as receiver is ignored for a static method. Any reflection failure propagates
    * to the caller.
    */
   public static String getSystemProperty(String key) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Class systemProperties = Class.forName("android.os.SystemProperties");
      return (String)systemProperties.getMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{key});
   }

   /**
    * Reads targetSdkVersion from the calling app's own package info. It returns -1 for a null
    * context or when the lookup throws, and logs the message as a warning.
    */
   public static int getTargetSdkVersion(Context context) {
      PackageInfo packageInfo;
      int targetSdkVersion;
      if(context != null) {
         try {
            packageInfo = CommonHelper.getPackageInfoCompat(0, context, context.getPackageName());
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            Logger2.debug("a", "target version : " + targetSdkVersion);
            return targetSdkVersion;
         } catch (Exception e) {
            Logger2.warn("a", e.getMessage());
         }
      }

      targetSdkVersion = -1;
      return targetSdkVersion;
   }

   /**
    * Returns the inverse of the app's ApplicationInfo.enabled. A lookup failure is logged and
    * reported as false, so an error reads as not disabled.
    */
   public static boolean isAppDisabled(Context context) {
      boolean disabled;

      boolean enabled;
      try {
         enabled = CommonHelper.getApplicationInfoCompat(0, context, context.getPackageName()).enabled;
      } catch (Exception e) {
         StringBuilder message = new StringBuilder("isAppDisabled error. ");
         ViewVisibilityUtils.logExceptionWithBuilder(e, message, "a");
         return false;
      }

      if(enabled) {
         disabled = false;
      } else {
         disabled = true;
      }

      return disabled;
   }

   /**
    * Checks the app-wide importance first: 0 makes every channel count as disabled. Otherwise an
    * empty channelId reports false, a channel that does not exist throws ChannelException, and an
    * existing channel is disabled only when its importance is 0. A missing NotificationManager
    * reports false.
    */
   public static boolean isChannelDisabled(Context context, String channelId) throws ChannelException {
      boolean disabled = false;
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      if(notificationManager == null) {
         return disabled;
      } else if(notificationManager.getImportance() == 0) {
         return true;
      } else if(TextUtils.isEmpty(channelId)) {
         disabled = false;
         return disabled;
      } else {
         NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
         if(channel == null) {
            Logger2.warn("a", "channel not created : " + channelId);
            throw new ChannelException();
         } else {
            return channel.getImportance() == 0;
         }
      }
   }

   /**
    * True only for exactly CN or CHN. The match is case-sensitive, so cn, a null code or a failed
    * property read all give false.
    */
   public static boolean isChinaRegion() {
      String countryCode = getCountryIsoCode();
      boolean china;
      if(!"CN".equals(countryCode) && !"CHN".equals(countryCode)) {
         china = false;
      } else {
         china = true;
      }

      return china;
   }

   /**
    * True only when getRestrictBackgroundStatus returns 3; any other status or a missing
    * ConnectivityManager gives false.
    */
   public static boolean isDataSaverOn(Context context) {
      boolean dataSaverOn = false;
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if(connectivityManager != null && connectivityManager.getRestrictBackgroundStatus() == 3) {
         dataSaverOn = true;
      }

      if(dataSaverOn) {
         Logger2.debug("a", "data saver mode on");
      }

      return dataSaverOn;
   }

   /**
    * True when either floating-feature flag is set. Both Exception and Error are caught, so a
    * missing SemFloatingFeature class reports false instead of crashing the caller.
    */
   public static boolean isFoldDevice() {
      boolean foldDevice;
      try {
         SemFloatingFeature feature = SemFloatingFeature.getInstance();
         if(!feature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD") && !feature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH")) {
            foldDevice = false;
         } else {
            foldDevice = true;
         }
      } catch (Exception e) {
         StringBuilder message = new StringBuilder("Fail to fetch fold feature. ");
         Logger2.error("a", message.append(e.toString()).toString());
         foldDevice = false;
      } catch (Error e) {
         Logger2.error("a", "Fail to fetch fold feature. " + e.toString());
         foldDevice = false;
      }

      return foldDevice;
   }

   /**
    * True only when the activation-mode feature equals force_activation_mode exactly. A null or
    * different string, or any thrown Exception or Error, gives false.
    */
   public static boolean isForceActivationMode() {
      String activationMode;
      boolean forced;
      try {
         activationMode = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SMP_CONFIG_SPP_ACTIVATION_MODE");
         if(!TextUtils.isEmpty(activationMode)) {
            Logger2.debug("a", "spp activation feature : " + activationMode);
         }
      } catch (Error | Exception e) {
         forced = false;
         return forced;
      }

      forced = SPP_ALLOW_ACTIVATION_MODE.equals(activationMode);
      return forced;
   }

   /** Whether the SDK may show messages in this region. */
   public static boolean isCountrySupported() {
      // The region is fixed to allArea, so regionCode is 'a' and the first branch always runs.
      String region = "allArea";
      // The first letter selects China only ('c'), global ('g') or all areas.
      char regionCode = region.charAt(0);
      boolean result;
      if(regionCode != 'c') {
         // With 'a', regionCode != 'g' is already true, so the result is true and the later checks
         // are never called. With 'g', support would require force activation or a device outside
         // China.
         result = regionCode != 'g' || isForceActivationMode() || !isChinaRegion();
      } else {
         // With 'c', only devices in China are supported.
         result = isChinaRegion();
      }

      return result;
   }

   public static boolean isNonSamsungDevice(Context context) {
      // Watches and devices with the vst category feature count as non-Samsung even when the
      // manufacturer is samsung; the manufacturer check ignores case.
      return context.getPackageManager().hasSystemFeature("android.hardware.type.watch") || context.getPackageManager().hasSystemFeature("com.samsung.feature.device_category_vst") || !"samsung".equalsIgnoreCase(Build.MANUFACTURER);
   }

   public static boolean isNotificationVisible(Context context, int notificationId) {
      // A missing NotificationManager throws NullPointerException here; the method has no null
      // check or catch.
      StatusBarNotification[] activeNotifications = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
      int count = activeNotifications.length;
      int index = 0;

      while(index < count) {
         StatusBarNotification notification = activeNotifications[index];
         // Only ids are compared, so the first active notification with this id counts, whatever
         // its tag.
         if(notification.getId() == notificationId) {
            StringBuilder message = new StringBuilder();
            Logger2.debug("a", message.append("notification(").append(notificationId).append(") visible : true").toString());
            return true;
         }

         index += 1;
      }

      StringBuilder message = new StringBuilder();
      Logger2.debug("a", message.append("notification(").append(notificationId).append(") visible : false").toString());
      return false;
   }

   /**
    * True only when a PackageInfo comes back. A null result or any exception gives false, and
    * exceptions are logged.
    */
   public static boolean isPackageInstalled(Context context, String packageName) {
      boolean installed;
      try {
         PackageInfo packageInfo = CommonHelper.getPackageInfoCompat(0, context, packageName);
         if(packageInfo != null) {
            installed = true;
            return installed;
         }
      } catch (Exception e) {
         StringBuilder message = new StringBuilder("isPkgInstalled error. ");
         ViewVisibilityUtils.logExceptionWithBuilder(e, message, "a");
      }

      installed = false;
      return installed;
   }

   /**
    * True when PowerManager reports power-save mode, which is also logged; a missing PowerManager
    * gives false.
    */
   public static boolean isPowerSaveOn(Context context) {
      boolean powerSaveOn = false;
      PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
      boolean saveMode;
      if(powerManager != null && powerManager.isPowerSaveMode()) {
         saveMode = true;
      } else {
         saveMode = false;
      }

      if(saveMode) {
         Logger2.debug("a", "power save mode on");
         powerSaveOn = true;
      }

      return powerSaveOn;
   }

   public static boolean isSppPackage(Context context) {
      // A null context gives false instead of throwing.
      return context != null?SPP_PACKAGE_NAME.equals(context.getPackageName()):false;
   }

   /**
    * Delegates unchanged to isPowerSaveOn.
    */
   public static boolean isPowerSaveMode(Context context) {
      return isPowerSaveOn(context);
   }

   /**
    * Delegates unchanged to isDataSaverOn.
    */
   public static boolean isDataSaverMode(Context context) {
      return isDataSaverOn(context);
   }

   /**
    * Same result and the same ChannelException as isChannelDisabled.
    */
   public static boolean isNotificationDisabled(Context context, String channelId) throws ChannelException {
      return isChannelDisabled(context, channelId);
   }

   /** Whether the device runs on the maker's own (Exynos) chips. */
   public static boolean isExynosBrand(Context context) {
      // Locale.ROOT keeps the lower-casing independent of the user's locale. For example,
      // Exynos990 becomes exynos990 and matches the first prefix.
      String hardware = Build.HARDWARE.toLowerCase(Locale.ROOT);
      return hardware.startsWith("exynos") || hardware.startsWith("s5e");
   }
}
