/*
 * Runs FileDataAcceptAndOperation's folder query on a temporary folder and checks the results. The
 * delegate's success callback stores the node list in nodes and its error callback stores the code
 * in error, so each test reads the outcome from these fields after the call returns. The test also
 * reads the photo list that the operation's node array manager keeps.
 */
package com.valsadex.bkCamera.logicrelated.fileacceptandoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDataAcceptAndOperationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private List<FileNode> nodes;
    private Integer error;

    /**
     * The delegate only records the query callbacks; the two operation callbacks do nothing
     * because no test calls an operation.
     */
    private final FileDataAcceptAndOperation op = new FileDataAcceptAndOperation(new IExplorerManagerDelegate() {
        public void acceptFileListDataSuccful(List<FileNode> l) { nodes = l; }
        public void acceptFileListDataError(int e) { error = e; }
        public void operationSuccful(int id) { }
        public void operationError(int id, int e) { }
    }, 3, 5);

    /**
     * Sorts the list in place by FileNode's own ordering, which the assertions expect to be oldest
     * modification time first, and returns only the names.
     */
    private static List<String> sortedNames(List<FileNode> l) {
        Collections.sort(l);
        List<String> names = new ArrayList<>();
        for (FileNode n : l) names.add(n.getmFileName());
        return names;
    }

    @Test
    public void queryDeliversFilesAndPhotosOldestFirst() throws Exception {
        String[] names = {"new.png", "clip.mp4", "old.jpg"};
        // i=0 gives new.png 3,000,000 ms, clip.mp4 2,000,000 ms and old.jpg 1,000,000 ms, so
        // oldest-first order is old.jpg, clip.mp4, new.png.
        for (int i = 0; i < 3; i++) tmp.newFile(names[i]).setLastModified((3 - i) * 1000000L);
        op.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(tmp.getRoot().getPath(), 0, false);
        assertEquals(Arrays.asList("old.jpg", "clip.mp4", "new.png"), sortedNames(nodes));
        // The photo list keeps both image files and leaves out the .mp4.
        assertEquals(Arrays.asList("old.jpg", "new.png"), sortedNames(op.getmFileNodeArrayManager().getmPhotoFileList()));
        assertNull(error);
    }

    @Test
    public void missingFolderGivesError() {
        // The folder "none" is never created, so the error callback fires with
        // ERROR_FOLDER_UNREADABLE and nodes stays null because the success callback never ran.
        op.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(tmp.getRoot() + "/none", 0, false);
        assertEquals(FileDataAcceptAndOperation.ERROR_FOLDER_UNREADABLE, (int) error);
        assertNull(nodes);
    }
}
