#!/bin/bash
# Builds the app with Capacitor from npm, then runs its test under Robolectric.
set -e
rm -rf target; mkdir -p target/aar target/gen target/cls/com/android/tools; cd target
npm pack -q @capacitor/android@6.2.1; tar xzf capacitor-android-6.2.1.tgz
C=package/capacitor/src/main
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>\n' \
    androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar \
    androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar \
    org.robolectric android-all 14-robolectric-10818077 jar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar
echo '</dependencies></project>'; } > pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for a in lib/*.aar; do
    n=$(basename $a .aar); unzip -qo $a -d aar/$n; cp aar/$n/classes.jar lib/$n.jar
    [ -d aar/$n/res ] && S="$S -S aar/$n/res"
done
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
aapt package -f -m --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages $P \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res -S $C/res $S -I lib/android-all-*.jar \
    -A ../src/main/assets -A $C/assets -F app.apk -J gen
javac -d cls -cp 'lib/*' $(find ../src gen $C/java -name '*.java')
printf 'android_resource_apk=app.apk\nandroid_merged_manifest=../src/main/AndroidManifest.xml\n' \
    > cls/com/android/tools/test_config.properties
java -cp 'cls:lib/*' org.junit.runner.JUnitCore com.dranovio.kathmandu.MainActivityTest
