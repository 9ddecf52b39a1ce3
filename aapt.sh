#!/usr/bin/env bash
# Run by Maven at generate-sources with the build directory ($1). dependency:copy-dependencies
# has put the AARs in $1/aar/<scope>/. Unpack each, add its classes to the class path
# ($1/classes, or $1/test-classes for test-scoped AARs), then
# compile all resources once: R.java for the app and each library package, and the resource
# APK that Robolectric loads (named in src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
T=$1; X=$T/aar-x; R=$T/generated-sources/r
rm -rf "$X" "$R"; mkdir -p "$X" "$R" "$T/classes" "$T/test-classes" "$T/aapt"
unpack() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$(realpath "$1")"); fi; }
S=(); P=()
for a in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$a")"); d=$X/$(basename "$a" .aar); unpack "$a" "$d"
  out=$T/classes; if [ "$scope" = test ]; then out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unpack "$j" "$out"; fi; done
  if [ "$scope" = test ]; then continue; fi
  # an R class for every library that has resources of its own or of its dependencies
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  if [ ! -d "$d/res" ]; then continue; fi
  S+=(-S "$d/res")
done
PKGS=$(IFS=:; echo "${P[*]}"); echo "aapt --extra-packages $PKGS"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$R" --extra-packages "$PKGS" -F "$T/aapt/resources.ap_"
