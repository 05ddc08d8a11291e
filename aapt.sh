#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), makes R with aapt and tells Robolectric where the
# resources are.
set -e
t=target
rm -rf $t/classes $t/test-classes $t/aar $t/gen
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/gen
res=() packages=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.apk
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
