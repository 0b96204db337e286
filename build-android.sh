#!/usr/bin/env bash
# Run by Maven before compiling (argument: java.home). Unpacks the AARs that Maven copied to
# target/aar (main) and target/aar-test (tests) into the class folders, makes R and the resource
# apk with aapt, tells Robolectric where they are, and builds the native library decode with gcc.
set -e
t=target
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/r $t/lib
res=() packages=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    d=$t/aar-x/$(basename $aar .aar)
    rm -rf $d && unzip -qo $aar -d $d
    case $aar in */aar-test/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    for jar in $d/classes.jar $d/libs/*.jar; do
        [ -f $jar ] && unzip -qo $jar -d $classes
    done
    [ -d $d/res ] && res+=(-S $d/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -J $t/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" src/main/jni/decode.c -o $t/lib/libdecode.so
