#!/bin/sh
# The build's resource step: puts each AAR's classes on the class path, links src/main/res with Debian's
# aapt2 under the ids of the committed R.java, writes recyclerview-v7's R and tells Robolectric where all is.
set -e
T=target
R=src/main/java/com/zalneren/controller/lemigameassistance/R.java
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/res $T/generated-sources/aapt

for aar in $T/aar/*.aar; do
    case $(basename "$aar") in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    rm -rf $T/aar/unpacked && unzip -qo "$aar" classes.jar 'res/*' -d $T/aar/unpacked 2>/dev/null || true
    [ -f $T/aar/unpacked/classes.jar ] && unzip -qo $T/aar/unpacked/classes.jar -d $out
    case $(basename "$aar") in *recyclerview-v7*) rm -rf $T/res/recyclerview && mv $T/aar/unpacked/res $T/res/recyclerview ;; esac
done

# One stable id per entry of R.java (styleable arrays are not resources): type/name = id.
awk '/static final class [a-z]+/ { type = $5 }
     type != "styleable" && /static final int [A-Za-z0-9_]+ *=/ {
         line = $0; sub(/.*static final int /, "", line); sub(/;.*/, "", line); split(line, kv, /[ \t]*=[ \t]*/)
         id = kv[2]; if (id !~ /^0x/) id = sprintf("0x%08x", id)
         print "com.zalneren.controller.lemigameassistance:" type "/" kv[1] " = " id }' $R > $T/res/stable-ids.txt

aapt2 compile --dir $T/res/recyclerview -o $T/res/recyclerview.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -o $T/res/app.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --stable-ids $T/res/stable-ids.txt --auto-add-overlay \
    --java $T/generated-sources/aapt --custom-package android.support.v7.recyclerview \
    $T/res/recyclerview.zip $T/res/app.zip

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/res/app.ap_" > $T/test-classes/com/android/tools/test_config.properties

# The store stand-in's APKs (its games' and the app's update): one bare manifest each, linked by aapt2 onto
# the test class path, for every packageName/versionCode/versionName in its catalog.
S=com/zalneren/stub/store
mkdir -p $T/store-apk $T/test-classes/$S/apk
sed -n 's/.*"packageName": *"\([^"]*\)", *"versionCode": *\([0-9]*\), *"versionName": *"\([^"]*\)".*/\1 \2 \3/p' \
    stubs/server/$S/catalog.json | while read pkg code name; do
    printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s" android:versionCode="%s" android:versionName="%s"><application/></manifest>\n' \
        "$pkg" "$code" "$name" > $T/store-apk/AndroidManifest.xml
    aapt2 link -o $T/test-classes/$S/apk/$pkg.apk -I $FRAMEWORK --manifest $T/store-apk/AndroidManifest.xml
done
