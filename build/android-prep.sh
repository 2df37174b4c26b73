#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin.
#   android-prep.sh libs <target>
#     Unpacks the AARs that maven-dependency-plugin copied to <target>/artifacts and merges their
#     classes.jar and the plain jars into <target>/classes, the android-libs module's output
#     (service files are concatenated). Each AAR's resources are kept in a copy that Debian's aapt
#     (v1) reads: <id name="x"/> becomes <item type="id" name="x"/>, android:lStar (API 31) goes.
#   android-prep.sh app <target> <src/main> <android-libs target>
#     Links the app's resources with the libraries' by aapt against framework-res.apk: R.java for
#     the app and every library package (generated-sources/r) and <target>/resources.ap_; then
#     writes Robolectric's com/android/tools/test_config.properties to <target>/test-classes.
set -euo pipefail
mode=$1 target=$2
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

if [[ $mode == libs ]]; then
  art=$target/artifacts classes=$target/classes aars=$target/aar
  stamp=$target/merged.txt
  list=$(ls "$art")
  [[ -f $stamp && $(cat "$stamp") == "$list" ]] && exit 0
  rm -rf "$classes" "$aars" && mkdir -p "$classes/META-INF/services" "$aars"
  one=$target/one
  for f in "$art"/*; do
    name=$(basename "$f") jar=$f
    if [[ $name == *.aar ]]; then
      dir=$aars/${name%.aar}
      mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
      if [[ -d $dir/res ]]; then
        cp -r "$dir/res" "$dir/res-aapt"
        find "$dir/res-aapt" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e '/<attr name="android:lStar"\s*\/>/d' {} +
      fi
      jar=$dir/classes.jar
      [[ -f $jar ]] || continue
    fi
    rm -rf "$one" && mkdir -p "$one"
    unzip -q -o "$jar" -d "$one" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' \
      'module-info.class' 'META-INF/versions/*/module-info.class' > /dev/null
    if [[ -d $one/META-INF/services ]]; then
      for s in "$one/META-INF/services"/*; do
        { cat "$s"; echo; } >> "$classes/META-INF/services/$(basename "$s")"
      done
      rm -rf "$one/META-INF/services"
    fi
    cp -r "$one/." "$classes/"
  done
  rm -rf "$one"
  echo "$list" > "$stamp"
  exit 0
fi

main=$3 libs=$4
manifest=$main/AndroidManifest.xml
package=$(package_of "$manifest")
res_args=(-S "$main/res") packages=()
for dir in "$libs"/aar/*/; do
  pkg=$(package_of "$dir/AndroidManifest.xml")
  [[ -n $pkg ]] && packages+=("$pkg")
  [[ -d $dir/res-aapt ]] && res_args+=(-S "$dir/res-aapt")
done
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
