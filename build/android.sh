#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  - unpacks each AAR that dependency:copy-dependencies put in <build dir>/aars, and its classes.jar into
#    target/classes (androidx.test AARs, which Robolectric brings for tests, into target/test-classes);
#  - makes R (final ids) for the app and every AAR package, and the resource APK, with Debian's aapt;
#  - writes BuildConfig, and the test_config.properties that Robolectric reads.
# Arguments: the build directory (target/), versionName, versionCode.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=${1:-$base/target}
version_name=${2:-1.0}
version_code=${3:-1}
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$target/classes
    case "$name" in androidx.test.*) out=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$out"
    done
    touch "$dir/.done"
  fi
  case "$name" in androidx.test.*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
# aapt also writes a Manifest class for the app's own permission; the app keeps its hand-written one.
rm -f "$target/generated-sources/r/com/garnoza/county/Manifest.java"

bc=$target/generated-sources/buildconfig/com/garnoza/county
mkdir -p "$bc"
cat > "$bc/BuildConfig.java" <<EOF
package com.garnoza.county;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.garnoza.county";
    public static final String VERSION_NAME = "$version_name";
    public static final int VERSION_CODE = $version_code;
}
EOF

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.garnoza.county
EOF
