#!/bin/bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied the AAR files to
# target/aars/main/*.aar (compile scope) and target/aars/all/*.aar (all scopes); each is unzipped to target/aar/<name>/.
#  0. target/joined-src: src/main/java as symbolic links: what kotlinc compiles
#  1. AAR classes.jar (+ libs/*.jar) -> target/aar-classes (main) or target/aar-test-classes (test-only AARs)
#  2. aapt (Debian, v1): app + library resources -> target/app.ap_ and R.java for the app and every AAR package
#  3. javac the R classes into target/aar-classes
#  4. Robolectric's test_config.properties (4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package)
# Steps 1-3 are skipped while target/app.ap_ is newer than the pom, the manifest, res/ and assets/.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

# 0. the joined sources (symbolic links, so edits show at once)
rm -rf $T/joined-src && mkdir -p $T && cp -rs "$PWD/src/main/java" $T/joined-src

if [ -f $T/app.ap_ ] && [ -d $T/aar-classes ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets -newer $T/app.ap_ 2>/dev/null | head -1)" ]; then
  echo "android-prep: resources and AAR classes up to date"
else
rm -rf $T/aar-classes $T/aar-test-classes $T/aar $T/res-filtered $T/generated-sources/r
mkdir -p $T/aar-classes $T/aar-test-classes $T/test-classes $T/generated-sources/r $T/res-filtered $T/aar
unjar() { unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]; }  # 11: an -x pattern matched nothing

# 1. classes: main AARs -> target/aar-classes, test-only AARs -> target/aar-test-classes
MAIN=()
for f in $T/aars/all/*.aar; do
  name=$(basename "$f" .aar)
  unzip -qo "$f" -d "$T/aar/$name" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  if [ -f "$T/aars/main/$name.aar" ]; then out=$T/aar-classes; MAIN+=("$T/aar/$name/"); else out=$T/aar-test-classes; fi
  for j in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do [ -f "$j" ] && unjar "$j" $out; done
done

# 2. resources. Library res dirs are copied and filtered: API-31+ attributes unknown to framework-res 29 are dropped.
RES_ARGS=(-S src/main/res)
PKGS=()
for d in "${MAIN[@]}"; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    cp -r "$d"res "$T/res-filtered/$name"
    RES_ARGS+=(-S "$T/res-filtered/$name")
  fi
done
# aapt v1 knows neither android:lStar (API 31) nor the <id name=".."/> shorthand of aapt2
grep -rlZ 'android:lStar' $T/res-filtered 2>/dev/null | xargs -0 -r sed -i -e 's/ *android:lStar="[^"]*"//g' -e 's|<attr name="android:lStar" */>||g'
grep -rlZ '<id name=' $T/res-filtered 2>/dev/null | xargs -0 -r sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g'
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
    -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/app.ap_ > $T/aapt.log 2>&1; then
  cat $T/aapt.log >&2; rm -f $T/app.ap_; exit 1     # (on success its harmless overlay warnings stay in target/aapt.log)
fi

# 3. R classes
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -d $T/aar-classes @$T/r-sources.txt
echo "android-prep: ${#MAIN[@]} main AARs, ${#PKGS[@]} R packages, $(stat -c %s $T/app.ap_) bytes app.ap_"
fi

# 4. Robolectric binary-resources configuration
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PKG
PROPS
