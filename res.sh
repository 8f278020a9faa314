# Build step run by Maven (pom.xml): puts the classes of each AAR that Maven copied to target/aar on the
# class path (target/classes), and compiles the app's and the AARs' resources with aapt into R.java
# (target/gen) and target/res.apk, which test_config.properties hands to Robolectric.
cd target || exit 1
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
done
mkdir -p gen test-classes/com/android/tools
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/res.apk\nandroid_custom_package=org.obrolio.internettri\n' \
  > test-classes/com/android/tools/test_config.properties
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' aar/*/res) \
  --extra-packages "$(grep -ho 'package="[^"]*"' aar/*/AndroidManifest.xml | cut -d'"' -f2 | sort -u | paste -sd:)" \
  -I /usr/share/android-framework-res/framework-res.apk -F res.apk -J gen
