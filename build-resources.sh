#!/bin/sh
# Makes R.java and the resource APK for the app with Debian's aapt, and puts the AARs' classes on
# the class path. Maven runs it in generate-sources, after copy-dependencies put the AARs in
# target/aar. Everything it writes stays under target/.
set -eu
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
dirs=""
packages=""
for aar in "$T"/aar/*.aar; do
	name=$(basename "$aar" .aar)
	out="$T/aar-unpacked/$name"
	unzip -q -o "$aar" -d "$out"
	# Maven puts no .aar on a class path: their classes go into target/classes.
	for jar in "$out/classes.jar" "$out"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
	done
	if [ -d "$out/res" ]; then
		# aapt v1 with the API-29 framework rejects some newer syntax: rewrite the copies.
		find "$out/res" -name '*.xml' -exec sed -i -E \
			-e 's/<id name=/<item type="id" name=/g' \
			-e 's/="@id\//="@+id\//g' \
			-e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' \
			-e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
			-e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
			-e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' \
			-e 's/android:lStar=/android_lStar=/g' \
			-e 's/@android:color\/system_[a-z0-9_]*/@android:color\/black/g' {} +
		# material's <macro name="x">v</macro>: put v where @macro/x stands, then drop the macros.
		if grep -q '<macro name=' "$out/res/values/values.xml" 2>/dev/null; then
			sed -n -E 's/.*<macro name="([^"]*)">([^<]*)<\/macro>.*/s#@macro\/\1([^a-z0-9_])#\2\\1#g/p' \
				"$out/res/values/values.xml" > "$out/macros.sed"
			sed -i '/<macro name=/d' "$out/res/values/values.xml"
			grep -rl '@macro/' "$out/res" | xargs sed -i -E -f "$out/macros.sed"
		fi
		dirs="$dirs -S $out/res"
	fi
	if [ -s "$out/R.txt" ]; then
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)"
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $dirs \
	-I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "${packages#:}" -F "$T/resources.ap_"
# aapt's javadoc makes the R copies too big for javac's default heap.
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.galsarel.newcityrunner
PROPS
