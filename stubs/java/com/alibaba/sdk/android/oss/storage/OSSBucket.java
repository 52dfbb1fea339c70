// Replacement for the OSS client and its server: a bucket is a folder, its objects the files in it.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class OSSBucket {
    final File folder;

    public OSSBucket(File folder) { this.folder = folder; }

    OSSException notFound(String code, String objectKey) {
        String message = "The specified " + (objectKey == null ? "bucket" : "key") + " does not exist.";
        // OSS puts the bucket's endpoint host in HostId; this stub puts only the folder name
        // there.
        return new OSSException(objectKey, new OSSResponseInfo(404, code, message, folder.getName()));
    }

    public ListObjectResult listObjectsInBucket(ListObjectOption option) throws OSSException {
        if (!folder.isDirectory())
            throw notFound("NoSuchBucket", null);
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            return new ListObjectResult(paths.filter(Files::isRegularFile)
                    .filter(path -> folder.toPath().relativize(path).toString().replace(File.separatorChar, '/')
                            .startsWith(option.getPrefix()))
                    .map(path -> new ListObjectResult.ObjectInfo(path.toFile().length()))
                    .collect(Collectors.toList()));
        } catch (IOException e) {
            throw new OSSException(null, e);
        }
    }
}
