#!/bin/bash
# Unpack the AARs listed in target/aars.txt (by dependency:build-classpath), put their classes into
# target/classes, compile all resources with aapt1, and write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
# Up to date when nothing that feeds it is newer than the last .ap_ (keeps R.java, so javac can skip).
[ -f "$T/app.ap_" ] && [ -z "$(find pom.xml aar.sh src/main/AndroidManifest.xml src/main/res src/main/assets \
  -newer "$T/app.ap_" | head -1)" ] && exit 0
rm -rf "$T/aar" "$T/r"; mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=(); i=0
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$((i++)); unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  if [ -d "$d/res" ]; then  # aapt2-only syntax -> aapt1: <id name=..>, re-declared android: attrs with format
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g;
      s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] && pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/')")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/r" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.camera.sweet.selfie.beauty.camera
P
