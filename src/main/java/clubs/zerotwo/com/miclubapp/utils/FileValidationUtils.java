/*
 * Checks chosen files against size limits that a club config gives as whole-megabyte strings,
 * converting each limit to bytes before comparing. Both checks first test a config flag, and
 * return a valid result when the config is null, the flag check fails or the limit does not parse
 * to a positive number. Sizes come from resolveFileSizeBytes, which reads the on-disk length
 * behind a picker entity or a path string. Each check answers with an immutable
 * FileValidationResult that carries the config's error message on failure.
 */
package clubs.zerotwo.com.miclubapp.utils;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.general.ClubFileValidationConfig;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.List;

/**
 * Valida tamaño de archivos contra reglas configuradas.
 * Valores en configuración se expresan en MB; internamente se compara en bytes.
 */
public class FileValidationUtils {

    /**
     * Binary megabyte of 1,048,576 bytes, so a limit of "5" becomes 5,242,880 bytes.
     */
    private static final long BYTES_PER_MB = 1024L * 1024L;

    private FileValidationUtils() {}

    /**
     * Returns 0 for null, for types other than ChosenFile, ChosenImage or String, for an empty
     * path, for a missing file and on any exception, so an unresolvable entity never exceeds a
     * limit.
     */
    public static long resolveFileSizeBytes(Object chosenEntity) {
        if (chosenEntity == null) {
            return 0L;
        }
        try {
            String originalPath;
            if (chosenEntity instanceof ChosenFile) {
                originalPath = ((ChosenFile) chosenEntity).getOriginalPath();
            } else if (chosenEntity instanceof ChosenImage) {
                originalPath = ((ChosenImage) chosenEntity).getOriginalPath();
            } else if (chosenEntity instanceof String) {
                originalPath = (String) chosenEntity;
            } else {
                return 0L;
            }
            if (TextUtils.isEmpty(originalPath)) {
                return 0L;
            }
            File file = new File(originalPath);
            return file.exists() ? file.length() : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static FileValidationResult validatePerFileSize(ClubFileValidationConfig config, Object chosenEntity) {
        if (config == null || !Utils.checkShowServiceField(config.validatePerFileSize)) {
            return FileValidationResult.valid();
        }
        long maxBytes = parseMaxMB(config.maxSizePerFileMB);
        if (maxBytes <= 0) {
            return FileValidationResult.valid();
        }
        long fileSize = resolveFileSizeBytes(chosenEntity);
        // The comparison is strictly greater: with limit "5", a file of exactly 5,242,880 bytes
        // passes and one of 5,242,881 fails.
        if (fileSize > maxBytes) {
            return FileValidationResult.invalid(config.errorMessagePerFile);
        }
        return FileValidationResult.valid();
    }

    public static FileValidationResult validateTotalSize(ClubFileValidationConfig config, List<?> chosenEntities) {
        if (config == null || !Utils.checkShowServiceField(config.validateTotalSize)) {
            return FileValidationResult.valid();
        }
        long maxBytes = parseMaxMB(config.maxTotalSizeMB);
        if (maxBytes <= 0) {
            return FileValidationResult.valid();
        }
        long totalSize = 0L;
        // A null list sums to zero and passes. Three 2 MB files give 6,291,456 bytes, which fails
        // a limit of "5".
        if (chosenEntities != null) {
            for (Object chosenEntity : chosenEntities) {
                totalSize += resolveFileSizeBytes(chosenEntity);
            }
        }
        if (totalSize > maxBytes) {
            return FileValidationResult.invalid(config.errorMessageTotalSize);
        }
        return FileValidationResult.valid();
    }

    /**
     * Returns -1 for null, empty or non-integer text such as "2.5". An input of "0" or a negative
     * value yields 0 or less, which callers also treat as no limit.
     */
    private static long parseMaxMB(String maxMB) {
        if (TextUtils.isEmpty(maxMB)) {
            return -1L;
        }
        try {
            long megaBytes = Long.parseLong(maxMB.trim());
            return megaBytes * BYTES_PER_MB;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Immutable outcome. errorMessage is null on valid results, and on invalid ones it is the
     * config message, which may itself be null.
     */
    public static class FileValidationResult {
        public final boolean valid;
        public final String errorMessage;

        public FileValidationResult(boolean valid, String errorMessage) {
            this.valid = valid;
            this.errorMessage = errorMessage;
        }

        public static FileValidationResult valid() {
            return new FileValidationResult(true, null);
        }

        public static FileValidationResult invalid(String errorMessage) {
            return new FileValidationResult(false, errorMessage);
        }
    }
}
