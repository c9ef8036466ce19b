#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): Debian's aapt writes R.java for the app's
# packages and for each AAR's package (unpacked here), and packs target/resources.ap_, which Robolectric
# reads in its binary resources mode; each AAR's classes go into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aar
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes
res=(-S src/main/res)
packages=com.solnonor.enterprise.stylist:com.solnonor.enterprise.manager:com.solnonor.enterprise.common:com.solnonor.enterprise.business:android.peafowl.doubibi.com.user
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qn "$jar" -x 'META-INF/*' -d target/classes 2>/dev/null || [ $? = 11 ]; fi
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$packages" -F target/resources.ap_
base=$(pwd)
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.solnonor.enterprise
PROPS
