#!/usr/bin/env bash
# Runs inside `mvn` (phase initialize, via maven-antrun-plugin) after
# maven-dependency-plugin (copy-dependencies) has copied every AAR dependency to
#   target/aar/main/<groupId>.<artifactId>.aar   (compile/provided scope AARs)
#   target/aar/test/<groupId>.<artifactId>.aar   (test-only AARs, e.g. androidx.test:monitor)
# It then
#   0. unzips each into target/aar/{main,test}/<groupId>.<artifactId>/
#   1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it
#      into target/classes (main) or target/test-classes (test),
#   2. runs Debian's aapt once: R.java for the app package AND every AAR package
#      (same ids, --extra-packages), plus a binary resource apk for Robolectric,
#   3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=$1                       # ${project.basedir}
BUILD=$2                         # ${project.build.directory}
APP_PACKAGE=$3                   # e.g. com.fenrivel
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
mkdir -p "$BUILD/classes" "$BUILD/test-classes/com/android/tools" "$GEN" "$OUT"

for a in "$BUILD"/aar/main/*.aar "$BUILD"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  # the test copy holds every AAR; keep only those that main lacks
  case $a in "$BUILD"/aar/test/*) [ -f "$BUILD/aar/main/${a##*/}" ] && { rm -f "$a"; continue; } ;; esac
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
done

explode() {  # explode <aar dir> <class dir>
  local aar=$1 dest=$2 j
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

res_args=(-S "$APP_RES")
pkgs=()
for aar in "$BUILD"/aar/main/*/; do
  aar=${aar%/}
  explode "$aar" "$BUILD/classes"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
done
for aar in "$BUILD"/aar/test/*/; do
  [ -d "$aar" ] && explode "${aar%/}" "$BUILD/test-classes"
done

# baselib's classes live in the app tree but DateDialog reads com.fenrivel.baselib.R: same ids
pkgs+=(com.fenrivel.baselib)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

# -S order = priority (app first). --auto-add-overlay lets library resources be added.
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

# src/main/java/com/fenrivel/Manifest.java is the one Manifest class: drop aapt's copy
rm -f "$GEN/${APP_PACKAGE//.//}/Manifest.java"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-prep: R.java for $APP_PACKAGE + ${#pkgs[@]} library packages, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
