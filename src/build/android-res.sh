#!/usr/bin/env bash
# Unpacks the AAR dependencies, runs aapt over the app's and the AARs' resources, and lays out
# the sources the compilers take.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=target
rm -rf $t/aar-res; mkdir -p $t/aar-res $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
pkgs=(); res=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-res/$n; mkdir -p $d
  unzip -q -o "$a" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*' || true
  for j in $d/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d $t/classes -x 'META-INF/*' || true; }; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
pkgs+=(com.soltevel.basiclib com.soltevel.dialoglib)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages $extra} -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
# Both compilers take the sources as a tree of links: all of src/main/java and stubs/ but the files
# listed in src/build/excluded.txt.
rm -rf $t/src
find src/main/java stubs -name '*.kt' -o -name '*.java' | sort | grep -vxFf <(grep -v '^#' src/build/excluded.txt | sed '/^$/d') | while read -r f; do
  l=$t/src/${f#src/main/java/}; l=${l/#$t\/src\/stubs\//$t/src/}
  mkdir -p "$(dirname "$l")"; ln -s "$PWD/$f" "$l"
done
