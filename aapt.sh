#!/usr/bin/env bash
# Run by pom.xml before compiling: unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes in target/classes, has aapt write R for the app and the libraries and the
# resource package, and tells Robolectric where that package and the manifest are.
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res= packages=
for aar in $t/aars/*.aar; do
  dir=$t/aar/$(basename $aar .aar)
  unzip -qo $aar -d $dir
  if [ -f $dir/classes.jar ]; then unzip -qo $dir/classes.jar -d $t/classes -x 'META-INF/*'; fi
  if [ -d $dir/res ]; then res="$res -S $dir/res"; fi
  if [ -s $dir/R.txt ]; then packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages $(echo $packages | tr " " :) -F $t/resistor.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=th.co.belvatia.Resistor\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resistor.ap_" > $t/test-classes/com/android/tools/test_config.properties
