#!/usr/bin/env bash
# Run by Maven at generate-sources, after copy-dependencies put every AAR in target/aar.
# 1) unpacks each AAR's classes.jar into target/classes (compile + test class path),
# 2) compiles src/main/res + every AAR's res/ with aapt1 against the API-29 framework into
#    target/resources.ap_ and target/r/**/R.java (app package + each AAR package),
# 3) writes the com/android/tools/test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/r"
mkdir -p "$T/aar-x" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qqo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? = 11 ]
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
  fi
done
# Three things aapt2 accepts and aapt1 does not: <id name=".."/>, a format= on an android:
# attr inside declare-styleable, and forward @id/ references. Rewrite them.
find "$T/aar-x" -path '*/res/values*' -name '*.xml' -exec sed -i -E -e 's#<id name=#<item type="id" name=#g' \
  -e 's#<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?#<attr name="\2"#g' {} +
find "$T/aar-x" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=pl.velleto.photex
PROPS
rm -rf "$T/aar"  # so that copy-dependencies starts afresh next build (no stale versions)
