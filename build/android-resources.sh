#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, then runs Debian's aapt
# over src/main/res, src/main/assets and each AAR's res/: it writes the R classes and
# target/resources.ap_, which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
package=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"
res=(-S src/main/res)
packages=unnamed:com.opera.android:com.opera.android.history:com.opera.android.snackbar:com.opera.mini.android
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  into=$target/classes
  case $name in androidx.test*) into=$target/test-classes ;; esac
  unzip -p "$aar" classes.jar > "$target/aar-res/$name.jar"
  unzip -qo "$target/aar-res/$name.jar" -d "$into" || [ $? = 11 ]
  rm -rf "$target/aar-res/$name"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name" || [ $? = 11 ]
  if [ -d "$target/aar-res/$name/res" ]; then
    res+=(-S "$target/aar-res/$name/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$target/resources.ap_" "$package" \
  > "$target/test-classes/com/android/tools/test_config.properties"
