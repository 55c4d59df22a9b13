#!/usr/bin/env bash
# Makes R for the app and for each AAR's package, and the resource package Robolectric loads.
# Each AAR's classes.jar is unpacked onto the class paths (androidx.test's onto the tests' only).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/aars $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=(-S src/main/res)
packages=()
for file in $out/aar-files/*.aar; do
	name=$(basename "$file" .aar)
	aar=$out/aars/$name
	[ -d "$aar" ] || unzip -qo "$file" -d "$aar"
	dest=$out/classes
	[[ "$name" == androidx.test.* ]] && dest=$out/test-classes
	[ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $dest
	if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
		res+=(-S "$aar/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$extra"
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.rennoza.eurgoapp
PROPS
