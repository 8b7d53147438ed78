#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the Android libraries (AARs) on
# the class path (copied into the output folder before each compile), links the app's and the libraries' resources with Debian's aapt, compiles the
# generated R classes and writes the config through which Robolectric finds the resources.
# Usage: android-prep.sh <project dir> <build dir> <R packages of the code, colon-separated>
set -euo pipefail
base=$1; out=$2; code_packages=$3
framework=/usr/share/android-framework-res/framework-res.apk
classes=$out/aar-classes
mkdir -p "$classes" "$out/aar"

# 1. Classes of every AAR (classes.jar and libs/*.jar), again whenever the set of AARs changes.
aars=$(stat -c "%n %s" "$out"/aar-files/*.aar | md5sum)
if [ "$(cat "$out/aar/.classes-done" 2>/dev/null)" != "$aars" ]; then
  rm -rf "$classes"; mkdir -p "$classes"
  for f in "$out"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    rm -rf "$out/aar/$name"; mkdir -p "$out/aar/$name"
    unzip -qo "$f" -d "$out/aar/$name"
    for jar in "$out/aar/$name/classes.jar" "$out/aar/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' -d "$classes"
    done
  done
  echo "$aars" > "$out/aar/.classes-done"
fi

# Steps 2 and 3 run again only when the resources, the manifest or the packages changed.
stamp=$( (echo "$code_packages"; cat "$0" "$base/tools/aar-res.py"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -type f -exec md5sum {} + | sort) | md5sum | cut -d' ' -f1)
# The app's assets (src/main/assets, when there) go into the resource APK too, and count for the stamp.
asset_args=()
if [ -d "$base/src/main/assets" ]; then
  asset_args=(-A "$base/src/main/assets")
  stamp=$( (echo "$stamp"; find "$base/src/main/assets" -type f -exec md5sum {} + | sort) | md5sum | cut -d' ' -f1)
fi
if [ "$(cat "$out/aar/.res-stamp" 2>/dev/null)" != "$stamp" ] || [ ! -f "$classes/com/elvalia/collage_frame/R.class" ]; then

# 2. The AARs' resources, in the form Debian's aapt reads, and their R packages.
tool=$(md5sum < "$base/tools/aar-res.py")
[ "$(cat "$out/aar-res/.tool" 2>/dev/null)" = "$tool" ] || { rm -rf "$out/aar-res"; mkdir -p "$out/aar-res"; echo "$tool" > "$out/aar-res/.tool"; }
res_args=(); packages=$code_packages
for dir in "$out"/aar/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -d "$out/aar-res/$name" ] || python3 "$base/tools/aar-res.py" "$dir/res" "$out/aar-res/$name"
    res_args+=(-S "$out/aar-res/$name")
    packages=$packages:$pkg
  fi
done

# 3. aapt: R classes for every package, and the resource APK that Robolectric reads.
gen=$out/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" -I "$framework" -J "$gen" -F "$out/resources.ap_" --extra-packages "$packages"
# The other packages' R classes extend the app's, so each field is compiled once.
app_r=$gen/com/elvalia/collage_frame/R.java
sed -i 's/public static final class /public static class /' "$app_r"
kinds=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$app_r")
for r in $(find "$gen" -name R.java); do
  [ "$r" = "$app_r" ] && continue
  pkg=$(sed -n 's/^package \(.*\);/\1/p' "$r")
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "    public static final class $k extends com.elvalia.collage_frame.R.$k {}"; done
    echo "}"; } > "$r"
done
javac -nowarn -encoding UTF-8 -d "$classes" $(find "$gen" -name R.java)
echo "$stamp" > "$out/aar/.res-stamp"
fi

# 4. The compile starts from these classes alone, so no class of a file that moved away stays.
rm -rf "$out/classes"; cp -r "$classes" "$out/classes"

# 5. Robolectric's config, on the test class path.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.elvalia.collage_frame
EOF
