#!/bin/bash
# Makes com.garritec.R, com.garritec.collegeprep.R (same ids) and each library's R with Debian's aapt,
# and the resources apk that Robolectric reads (named in com/android/tools/test_config.properties).
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=()
pkgs=com.garritec.collegeprep
for d in "$target"/aars/*/*; do
  if [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# the app's own assets, the outside web libraries the build unpacked (app/pom.xml), and the stand-ins in stubs/assets
assets=()
for a in "$base/src/main/assets" "$target/lib-assets" "$base/stubs/assets"; do
  [ -d "$a" ] && assets+=(-A "$a")
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$pkgs" -F "$target/garritec.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.garritec\n' \
  "$target/garritec.ap_" "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
